// Stand-in for the network-capture drawer (com.ding.library): the screen that lists the captured
// request files in a start drawer and shows the entries of the opened file. The list work is
// the app's own (app.capture.*); this screen builds its views in code.
package com.ding.library.internal.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.capture.task.CaptureHost;
import app.capture.task.LoadTransactionsTask;
import app.capture.ui.TransactionAdapter;

public class CaptureInfoActivity extends Activity implements CaptureHost {
    /** Entries of the opened capture file. */
    public TransactionAdapter transactionAdapter;
    /** The drawer list of folders and files. */
    public RecyclerView recyclerView;
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = new DrawerLayout(this);

        RecyclerView content = new RecyclerView(this);
        content.setLayoutManager(new LinearLayoutManager(this));
        transactionAdapter = new TransactionAdapter(this);
        content.setAdapter(transactionAdapter);
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(Color.WHITE);
        int drawerWidth = (int) (280 * getResources().getDisplayMetrics().density);
        drawerLayout.addView(recyclerView, new DrawerLayout.LayoutParams(
                drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        setContentView(drawerLayout);
        new LoadTransactionsTask(this).execute();
    }
}
