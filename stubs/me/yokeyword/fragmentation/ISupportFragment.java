// Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx flavour): the launch modes
// that callers pass to SupportFragment.start(fragment, launchMode).
package me.yokeyword.fragmentation;

/**
 * Only STANDARD and SINGLETOP here; the library's interface also has SINGLETASK.
 */
public interface ISupportFragment {
    /** Always adds the started fragment on top. */
    int STANDARD = 0;
    /** Adds nothing when the top fragment of that stack is already of the started class. */
    int SINGLETOP = 1;
}
