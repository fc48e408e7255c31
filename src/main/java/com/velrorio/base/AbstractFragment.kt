/*
 * Abstract base for SupportFragment screens whose onDestroyView only defers to SupportFragment.
 */
package com.velrorio.base

import me.yokeyword.fragmentation.SupportFragment

abstract class AbstractFragment : SupportFragment() {

    override fun onDestroyView() {
        super<SupportFragment>.onDestroyView()
    }
}
