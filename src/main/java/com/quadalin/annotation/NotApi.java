/*
 * Marks a type, field, method or constructor as outside the public API, with a reason string that
 * must be given. Runtime retention keeps the mark readable through reflection.
 */
package com.quadalin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface NotApi
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    String reason();
}
