// Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx flavour): the animator type
// that setFragmentAnimator takes. This stand-in plays no transition animations.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
