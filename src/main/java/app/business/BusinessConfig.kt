/*
 * Holds one mutable, process-wide type string that starts as BUSINESS.
 */
package app.business

object BusinessConfig {
    @JvmField
    var type: String = "BUSINESS"
}
