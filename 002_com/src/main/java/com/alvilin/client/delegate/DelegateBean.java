package com.alvilin.client.delegate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a delegate interface to the remote EJB interface behind it: jndiConstant names the
 * JNDINames constant of its home, remoteInterfaceName the remote interface, and genericCallName,
 * when set, the remote method that takes serialized arguments by method index.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DelegateBean {

	String jndiConstant();

	String remoteInterfaceName();

	String genericCallName() default "";
}
