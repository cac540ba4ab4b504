/*
 * Supplies a QuestionSessionActivity with its RemoteDataSender. On each call, injectMembers takes
 * one instance from the provider and writes it into the activity's remoteDataSender field through
 * injectRemoteDataSender.
 */
package uk.co.dalsanor.learn2.questionsession.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.remote.RemoteDataSender;

public final class QuestionSessionActivity_MembersInjector implements MembersInjector<QuestionSessionActivity> {
  public final Provider<RemoteDataSender> remoteDataSenderProvider;

  public QuestionSessionActivity_MembersInjector(
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    this.remoteDataSenderProvider = remoteDataSenderProvider;
  }

  public static MembersInjector<QuestionSessionActivity> create(
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    return new QuestionSessionActivity_MembersInjector(remoteDataSenderProvider);
  }

  @Override
  public void injectMembers(QuestionSessionActivity instance) {
    injectRemoteDataSender(instance, remoteDataSenderProvider.get());
  }

  /**
   * Plain field assignment that needs no provider; the activity field must be visible from this
   * package.
   */
  public static void injectRemoteDataSender(QuestionSessionActivity instance,
      RemoteDataSender remoteDataSender) {
    instance.remoteDataSender = remoteDataSender;
  }
}
