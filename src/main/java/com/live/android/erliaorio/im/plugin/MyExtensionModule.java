/*
 * Customizes the Rong IM extension panel. It starts from the default plugin list for the
 * conversation type, drops each FilePlugin, and appends a gift button and a call button after the
 * remaining defaults.
 */
package com.live.android.erliaorio.im.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.ListIterator;

public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        // 保留默认模块，去掉文件模块，再加上礼物和通话模块
        List<IPluginModule> pluginModules = super.getPluginModules(type);
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        ListIterator<IPluginModule> iterator = pluginModules.listIterator();
        while (iterator.hasNext()) {
            IPluginModule module = iterator.next();
            if (module instanceof FilePlugin) {
                iterator.remove();
            }
        }
        pluginModules.add(new GiftPlugin());
        pluginModules.add(new VideoPlugin());
        return pluginModules;
    }
}
