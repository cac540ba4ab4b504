/*
 * A Dagger component over RealHPApiServiceModule that exposes HpApiComponent's accessors,
 * implemented by DaggerRealHpApiComponent.
 */
package uk.co.dalsanor.learn2.hp.api;

import dagger.Component;

@Component(modules = {RealHPApiServiceModule.class})
public interface RealHpApiComponent extends HpApiComponent {
}
