/*
 * Makes settings keys per-user: for an object whose class carries @Module, each public String
 * field marked @ModuleString gets the current user's sn prepended. AppSetting calls proxy once,
 * from its static initializer.
 */
package com.fentevel.jnwtv.adopt.core.config.setting;

import com.fentevel.jnwtv.adopt.core.config.manager.UserManager;

import java.lang.reflect.Field;

public class ModuleManager {

    public static void proxy(IAppSetting moduleSetting) {
        Module module = moduleSetting.getClass().getAnnotation(Module.class);
        // Classes without @Module are returned from untouched.
        if (module == null) return;

        // 反射IAppSetting字段, 并在字段的值前加上用户sn
        for (Field field : moduleSetting.getClass().getFields()) {
            ModuleString moduleString = field.getAnnotation(ModuleString.class);
            if (moduleString != null && field.getType() == String.class) {
                try {
                    String value = (String) field.get(moduleSetting);
                    // Example: sn 42 and value EXTRACT_MYSTERY_IS_SHOW give
                    // 42EXTRACT_MYSTERY_IS_SHOW; getFields also returns the public constants
                    // inherited from IAppSetting.
                    String newValue = UserManager.getInstance().getUserSn() + value;
                    field.setAccessible(true);
                    field.set(moduleSetting, newValue);
                } catch (IllegalAccessException e) {
                    // A failure is only printed, and the loop moves on to the next field.
                    e.printStackTrace();
                }
            }

        }
    }

}
