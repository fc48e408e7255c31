package com.velrorio.base.model

import java.io.Serializable

data class UserInfoBean(
    var agentNo: String = "",
    var agentNature: String = "",
    var fullName: String = "",
    var userLevel: String = "",
    var levelName: String = "",
    var balance: String = "",
    var signUrl: String = "",
    var empIdentityNo: String = "",
    var settleAccount: String = "",
    var businessLicenseName: String = "",
    var empowerMan: String = "",
    var phoneNo: String = ""
) : Serializable
