// Stand-in for ThirtyInch's @CallOnMainThread (net.grandcentrix.thirtyinch.callonmainthread), which
// the Maven registry doesn't serve. It marks TiView methods meant for the main thread; here
// TiPresenter.sendToView already runs every view action on the main thread.
package net.grandcentrix.thirtyinch.callonmainthread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CallOnMainThread {
}
