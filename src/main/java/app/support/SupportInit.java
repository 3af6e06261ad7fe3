/*
 * Loading the class runs the constructor once, which allocates a list and a random generator.
 */
package app.support;

import java.util.ArrayList;
import java.util.Random;

public class SupportInit {
    // 类加载时创建一个实例
    static {
        new SupportInit();
    }

    public SupportInit() {
        new ArrayList<>();
        new Random();
    }
}
