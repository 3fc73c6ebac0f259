package slim.women.fitness.workout.storage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记数据库升级方法，运行时通过反射读取。
 * int version() 代表该方法对应的数据库版本号。
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Update {
    /**
     * 数据库版本
     */
    int version();
}
