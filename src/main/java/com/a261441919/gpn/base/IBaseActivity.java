/*
 * Declares the init, initWidget and initData setup callbacks for an activity to implement.
 */
package com.a261441919.gpn.base;

public interface IBaseActivity {
    void init();
    void initWidget();
    void initData();

}
