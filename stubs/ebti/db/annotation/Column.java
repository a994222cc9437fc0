/*
 * Stand-in for the annotation of the same name in the maker's DB library, which no registry serves.
 * Only what this project uses is here.
 */
package ebti.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String value();
}
