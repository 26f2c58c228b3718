// Stand-in for Simple Facebook's permissions: the one the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    PUBLISH_ACTION
}
