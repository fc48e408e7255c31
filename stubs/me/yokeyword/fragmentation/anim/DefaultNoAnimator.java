// Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx flavour): the animator that
// plays no animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
