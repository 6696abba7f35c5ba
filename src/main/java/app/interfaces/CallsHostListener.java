package app.interfaces;

/**
 * Implemented by the activity that hosts the call log (CallsFragment keeps it as callListener).
 */
public interface CallsHostListener {
}
