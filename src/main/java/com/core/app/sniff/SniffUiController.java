package com.core.app.sniff;

import com.core.app.ui.base.BaseActivity;
import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * UI of the in-app browser (error page, prompt before leaving for another app), shown in the
 * given screen.
 */
public class SniffUiController extends AgentWebUIControllerImplBase {
    public SniffUiController(BaseActivity activity) {
        super(activity);
    }
}
