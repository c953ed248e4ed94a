// Stand-in for Getui's com.igexin.sdk.Tag: a label the push server groups devices by.
package com.igexin.sdk;

public class Tag {
    public void setName(String name) {
    }
}
