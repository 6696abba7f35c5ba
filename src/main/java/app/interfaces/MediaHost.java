/*
 * Callbacks a media page uses to have its host hide or restore its bars.
 */
package app.interfaces;

/**
 * The screen that shows media pages; it hides and shows its own bars along with a page's controls.
 */
public interface MediaHost {
    void onControlsHidden();

    void onControlsShown();
}
