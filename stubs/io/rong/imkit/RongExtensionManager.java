// Stand-in for Rong IM (io.rong.imkit.RongExtensionManager): the registered extension modules, the default one first.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    // The plugins of every registered module for a conversation type, in module order.
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> result = new ArrayList<>();
        for (IExtensionModule module : modules) {
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) {
                result.addAll(list);
            }
        }
        return result;
    }
}
