/*
 * Looks up the media-server address with the current session credentials. If that returns nothing,
 * it creates a new session and retries once with the fresh credentials, then percent-encodes
 * spaces in the result.
 */
package uk.co.dalsanor.mediaserver;

public class MediaApiService {
    public final CoreMediaApiService coreService;
    public final WebSessionManager webSessionManager;

    public MediaApiService(CoreMediaApiService coreService, WebSessionManager webSessionManager) {
        this.coreService = coreService;
        this.webSessionManager = webSessionManager;
    }

    public String getMediaServer() {
        AuthCredentials authCredentials = webSessionManager().getCurrentCredentials();
        String mediaServer = coreService().getMediaServer(authCredentials.requestToken(), authCredentials.authEncode(), true);
        // CoreMediaApiService returns "" rather than null on failure, so this empty check is what
        // starts the retry, and a second blank result is passed on as "".
        if (mediaServer == null || mediaServer.isEmpty()) {
            webSessionManager.createNewSession();
            // now assume creating new session was successful
            AuthCredentials credentials = webSessionManager.getCurrentCredentials();
            mediaServer = coreService().getMediaServer(credentials.requestToken(), credentials.authEncode(), true);
        }
        return sanitiseUrl(mediaServer);
    }

    public String sanitiseUrl(String mediaServer) {
        // Only spaces are encoded, so "host/a b" becomes "host/a%20b".
        return mediaServer.replaceAll(" ", "%20");
    }

    public CoreMediaApiService coreService() {
        return coreService;
    }

    public WebSessionManager webSessionManager() {
        return webSessionManager;
    }
}
