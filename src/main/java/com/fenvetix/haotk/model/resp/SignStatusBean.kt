package com.fenvetix.haotk.model.resp

//返回参数对象
data class SignStatusBean(
    var  signStatus:String,
    val signTips:String
)
