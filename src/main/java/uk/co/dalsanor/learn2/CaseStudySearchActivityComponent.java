/*
 * Dagger component for the case-study search screen: it builds on the shared question searcher
 * component and on CaseStudySearchActivityModule, and is scoped to a search activity.
 */
package uk.co.dalsanor.learn2;

import dagger.Component;

@Component(dependencies = MyApplicationBase.QuestionSearcherComponent.class,
modules = {CaseStudySearchActivityModule.class})
@MyApplicationBase.SearchActivityScope
public interface CaseStudySearchActivityComponent extends MyApplicationBase.SearchActivityComponent {

}
