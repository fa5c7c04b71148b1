// Stand-in for the UI engine's view binding: a layout name on a view type, a widget id (or
// "@group") on a view method.
package com.bralevo.ngm.uicore.stage.views;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JMM {
    String value();
}
