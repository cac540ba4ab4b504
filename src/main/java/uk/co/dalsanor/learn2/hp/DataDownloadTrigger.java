/*
 * Lets callers ask one yes-or-no question before deciding whether to fetch hazard data.
 */
package uk.co.dalsanor.learn2.hp;

public interface DataDownloadTrigger {
        boolean needsDataDownloading();
}
