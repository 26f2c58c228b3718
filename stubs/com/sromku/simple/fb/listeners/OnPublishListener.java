// Stand-in for Simple Facebook's publish listener: told when a publish has completed.
package com.sromku.simple.fb.listeners;

public interface OnPublishListener {

    void onComplete(String response);
}
