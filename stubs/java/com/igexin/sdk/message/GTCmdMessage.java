// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage: the outcome of a command sent to the
// push service (none is sent here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
