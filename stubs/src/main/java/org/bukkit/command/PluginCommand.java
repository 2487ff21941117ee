// Stand-in for the Bukkit API 1.12.2, not the real Bukkit: only the members that ServerManager and the stand-in host call.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // No permission or usage handling here, unlike Bukkit.
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
