// Stand-in for Rong IM (io.rong.imkit.DefaultExtensionModule): the default plugins (file sending).
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives only FilePlugin for every conversation type; Rong's default module also offers image
 * sending.
 */
public class DefaultExtensionModule implements IExtensionModule {
    // A new list each call, so callers may edit it.
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = new ArrayList<>();
        modules.add(new FilePlugin());
        return modules;
    }
}
