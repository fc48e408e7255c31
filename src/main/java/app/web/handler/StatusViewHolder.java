/*
 * View holder for the empty and error placeholder rows; it only wraps the inflated view.
 */
package app.web.handler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StatusViewHolder extends RecyclerView.ViewHolder {

    public StatusViewHolder(View view) {
        super(view);
    }

}
