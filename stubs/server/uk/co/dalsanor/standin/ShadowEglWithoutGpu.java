// Stand-in for the device's GPU, which the Robolectric host lacks. A video view clears its surface through
// EGL, whose platform classes need native GL: here, on a machine with no GPU, clearing does nothing.
// (The EGL entry class sits in javax., which Robolectric never instruments, so the library's call into it
// is replaced instead.) Registered in robolectric.properties.
package uk.co.dalsanor.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.devbrackets.android.exomedia.core.video.surface.BaseSurfaceEnvelope", isInAndroidSdk = false)
public class ShadowEglWithoutGpu {

    @Implementation
    protected void clearSurface() {
    }
}
