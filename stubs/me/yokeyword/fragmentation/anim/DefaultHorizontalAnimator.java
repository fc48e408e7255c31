// Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx flavour): the horizontal slide
// animator. Its slides are not played by this stand-in.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
