/*
 * Eagerly created static registry that keeps AppModule instances in insertion order; addModule
 * skips any module already in the list, compared by equals.
 */
package app.base2;

import java.util.ArrayList;

public class ModuleManager {
    public static ModuleManager instance = new ModuleManager();

    public ArrayList<AppModule> modules = new ArrayList<AppModule>();
    public static ModuleManager getInstance() {
        return instance;
    }

    public ArrayList<AppModule> getModules() {
        return modules;
    }

    public void addModule(AppModule m) {

        if(modules.contains(m)) return;

        modules.add(m);
    }

}
