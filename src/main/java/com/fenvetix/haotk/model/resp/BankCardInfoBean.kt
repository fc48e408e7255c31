/*
 * Holds bank card and cardholder details as non-null strings, mostly defaulting to empty. It turns
 * them into display forms: masked card number, name and ID through AppUtils.DialogUtils, and tail
 * and partly starred card numbers built with local substring logic. It is Parcelable, so it can be
 * passed between Android components.
 */
package com.fenvetix.haotk.model.resp

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import shared.ui.kit.AppUtils

class BankCardInfoBean() : Parcelable
{
    var bankAccountNo: String = ""
    // Returns the masked card number, or the raw number if encryptBankCardNo throws.
    fun bankAccountNoS(): String {
        try {
            return AppUtils.DialogUtils.encryptBankCardNo(bankAccountNo)
        }catch (e:Exception){
            return bankAccountNo
        }

    }
    // Returns an empty string for an empty number; otherwise, for example, 6222021234567890 gives
    // 尾号7890(结算卡).
    fun bankTail(): String {
        if (TextUtils.isEmpty(bankAccountNo))
            return ""
        val buffer = StringBuffer()
        return buffer.append("尾号")
            .append( bankAccountNo.substring(bankAccountNo.length  -4))
            .append("(结算卡)")
            .toString()

    }
    // Keeps the first six and last four characters and writes one asterisk per character between
    // them, so 6222021234567890 (16 chars) gives 622202******7890, with the loop covering indices
    // 6 to 11.
    fun bankTail1(): String {
        if (TextUtils.isEmpty(bankAccountNo))
            return ""
        val buffer = StringBuffer()
        var temp = bankAccountNo.substring(0,6)
        buffer.append(temp)
        for (i in 6 until bankAccountNo.length -4){
            buffer.append('*')
        }
        temp = bankAccountNo.substring(bankAccountNo.length - 4)
        return buffer.append(temp)
          .toString()

    }

    var province: String = ""
    var city: String = ""
    var startColour: String = ""
    var endColour: String = ""
    var identityNo: String = ""
    // True only when isAllowModify is exactly "YES"; the comparison is case-sensitive, so "yes"
    // gives false.
    fun  isAllowModify_2():Boolean = isAllowModify.equals("YES")
    // Returns empty for an empty ID, otherwise the encryptIdNumber result; unlike bankAccountNoS,
    // an exception from the helper is not caught here.
    fun identityNo(): String {
        if (TextUtils.isEmpty(identityNo))
            return ""
        return AppUtils.DialogUtils.encryptIdNumber(identityNo)
    }
    var imgUrl: String = ""
    var name: String = ""

    var subBankName: String = ""
    var bankName: String = ""
    var bankAccountName: String = ""
    // Returns the masked holder name, or the raw name if encryptName throws.
    fun bankAccountName(): String {
        try {
            return AppUtils.DialogUtils.encryptName(bankAccountName)
        }catch (e:Exception){
            return bankAccountName
        }
    }
    var identityNumber: String = ""
    var provinceName: String = ""
    var cityName: String = ""
    // Joins the two names with a comma, so empty parts still leave it, for example ",B" or ",".
    fun bankCity() =  "$provinceName,$cityName"
    var countyName: String = ""
    var empIdentityNo: String = ""
    var isAllowModify: String = ""
    var settleType:String=""
    // Fields are written by position, so this order must match the read order in the Parcel
    // constructor exactly, including settleType last.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankAccountNo)
        parcel.writeString(city)
        parcel.writeString(endColour)
        parcel.writeString(identityNo)
        parcel.writeString(imgUrl)
        parcel.writeString(name)
        parcel.writeString(province)
        parcel.writeString(startColour)
        parcel.writeString(subBankName)
        parcel.writeString(bankName)
        parcel.writeString(bankAccountName)
        parcel.writeString(identityNumber)
        parcel.writeString(provinceName)
        parcel.writeString(cityName)
        parcel.writeString(countyName)
        parcel.writeString(empIdentityNo)
        parcel.writeString(isAllowModify)
        parcel.writeString(settleType)

    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents() = 0

    // Reads the 18 strings back in write order; each is non-null-asserted, which holds because
    // every written field is a non-null String.
    constructor(parcel: Parcel) : this() {
        bankAccountNo = parcel.readString()!!
        city = parcel.readString()!!
        endColour = parcel.readString()!!
        identityNo = parcel.readString()!!
        imgUrl = parcel.readString()!!
        name = parcel.readString()!!
        province = parcel.readString()!!
        startColour = parcel.readString()!!
        subBankName = parcel.readString()!!
        bankName = parcel.readString()!!
        bankAccountName = parcel.readString()!!
        identityNumber = parcel.readString()!!
        provinceName = parcel.readString()!!
        cityName = parcel.readString()!!
        countyName = parcel.readString()!!
        empIdentityNo = parcel.readString()!!
        isAllowModify = parcel.readString()!!
        settleType = parcel.readString()!!

    }

    // Named CREATOR, as the Parcelable contract expects, and newArray returns an array of nulls
    // for the caller to fill.
    companion object CREATOR : Parcelable.Creator<BankCardInfoBean> {
        override fun createFromParcel(parcel: Parcel): BankCardInfoBean {
            return BankCardInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<BankCardInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
