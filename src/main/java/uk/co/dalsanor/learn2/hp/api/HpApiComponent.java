/*
 * Accessors for the hazard API objects. The @Named qualifier separates the base URL from any other
 * String binding.
 */
package uk.co.dalsanor.learn2.hp.api;

import javax.inject.Named;

import uk.co.dalsanor.learn2.hp.DataDownloader;
import uk.co.dalsanor.learn2.hp.VideoSelector;

public interface HpApiComponent {
    HPApiService apiService();
    VideoSelector videoSelector();
    DataDownloader dataDownloader();
    @Named("baseUrl") String baseUrl();
}
