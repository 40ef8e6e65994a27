/*
 * Screen for typing a bus line number. Its init wires the back and search buttons to onClick and
 * registers the fragment as a text watcher on the line-name field. Back sets a result with a fixed
 * code and an Intent with action "ceshi", then closes the screen; search calls startSearch.
 */
package com.smart.bus;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

//输入线路号码
public class BusInputLineFragment extends BusBaseFragment implements View.OnClickListener,TextWatcher{
    private View back;
    private View searchBtn;
    private EditText lineName;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_input_line;
    }

    @Override
    protected void firstInit() {
        init();
    }

    /**
     * Must run before any click or typing, because onClick compares the view against these stored
     * references.
     */
    private void init(){
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        searchBtn = findViewById(R.id.search);
        searchBtn.setOnClickListener(this);
        lineName = (EditText) findViewById(R.id.line_name);
        lineName.addTextChangedListener(this);
    }

    private void startSearch(){

    }

    @Override
    public void onClick(View v) {
        if(v == back){
            // The result is set before finish so it is in place when the screen closes.
            setResult(12321321,new Intent("ceshi"));
            finish();
        }else if(v == searchBtn){
            startSearch();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
