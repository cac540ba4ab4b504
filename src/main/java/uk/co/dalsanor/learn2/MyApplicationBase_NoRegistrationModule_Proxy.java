/*
 * Creates a new NoRegistrationModule through its no-argument constructor.
 */
package uk.co.dalsanor.learn2;

public final class MyApplicationBase_NoRegistrationModule_Proxy {
  public static MyApplicationBase.NoRegistrationModule newInstance() {
    return new MyApplicationBase.NoRegistrationModule();
  }
}
