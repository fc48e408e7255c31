/*
 * Lists report operation outcomes, each with a display message and a string code.
 */
package app.common

/**
 * 报备相关操作的结果状态。
 */
enum class ReportStatus(val message: String, val code: String) {
    SUCCESS("报备成功", "SUCCESS"),
    FAIL("报备失败", "FAIL"),
    U_SUCCESS("修改成功", "U_SUCCESS"),
    U_FAIL("修改失败", "U_FAIL"),
    D_SUCCESS("已注销", "D_SUCCESS");

    /**
     * Looks up a status by code; unknown codes yield null.
     */
    companion object {
        @JvmField
        val codeMap = values().associateBy { it.code }
    }
}
