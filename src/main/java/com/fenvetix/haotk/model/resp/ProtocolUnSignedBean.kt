/*
 * A list item whose four nullable fields drive the generated equals, hashCode and copy.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

data class ProtocolUnSignedBean(
    var category: String?,
    var protocolNo: Int?,
    var title: String?,
    var id: Int?
) : ListItem()
