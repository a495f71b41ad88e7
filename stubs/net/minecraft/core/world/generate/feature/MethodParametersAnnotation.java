/*
 * Stand-in for the host's annotation that records a constructor's parameter names, kept at run
 * time so they can be read by reflection.
 */
package net.minecraft.core.world.generate.feature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface MethodParametersAnnotation {
	String[] names();
}
