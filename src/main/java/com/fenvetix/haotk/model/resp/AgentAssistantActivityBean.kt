/*
 * ListItem row holding an activity title, image URL and HTML URL.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class AgentAssistantActivityBean : ListItem() {
    var activityTitle: String = ""
    var imgUrl: String = ""
    var htmlUrl: String = ""
}
