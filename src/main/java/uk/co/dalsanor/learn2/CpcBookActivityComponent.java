/*
 * Declares a Dagger component in book-activity scope, built on the dataset component and the
 * CpcBookActivityModule bindings.
 */
package uk.co.dalsanor.learn2;

import dagger.Component;

@Component(dependencies = MyApplicationBase.DatasetComponent.class, modules = CpcBookActivityModule.class)
@MyApplicationBase.BookActivityScope
public interface CpcBookActivityComponent extends MyApplicationBase.BookActivityComponent {
}
