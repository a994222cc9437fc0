package lazy.sql;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultWhere {
	SqlLogic sqlLogic() default SqlLogic.AND;
	/** WHERE條件中，使用哪行作為條件查詢   */
	public String column() default "";
	public SqlOperator sqlOperator() default SqlOperator.EQUAL;
	/**  對目標table取別名
		 example : select A.* from TABLENAME A where A.FIELD A.FIELD
		 A is the tableAlias
	 */
	public String tableAlias() default "";
}
