package uk.co.dalsanor.onboardingvideos.ui;

/**
 * A help page whose video the pager starts when the page is selected.
 */
public interface IHelpVideoFragment {
    void startVideo();
}
