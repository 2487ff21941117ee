/*
 * Marks out a square plot around a player with a one-time command by replacing or placing white
 * wool along its border, then records in the player's UUID-named YAML file that a plot exists. The
 * border runs 32 blocks from the player's block position on both axes, giving a 65 by 65 outline
 * built in eight loops, two halves per side. Each column starts one block below the player's feet
 * and is moved up over long grass or down through air and long grass before wool is set. Only the
 * flag is stored, not the plot's position, and a second use is refused.
 */
package commands;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.Belriza.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetPlot implements CommandExecutor  {

	public boolean onCommand(CommandSender sender, Command befehl,
			String label, String args[]) {


		if(sender instanceof Player){
			Player player = (Player) sender;
			UUID uuid = player.getUniqueId();
			String playerfilename = uuid  + ".yml";
			File cfgPath = new File(Main.getPlugin().getDataFolder(), playerfilename);
			// Loaded once because the plot check and the final save use the same file; a missing
			// file loads empty.
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);
			if(args.length == 0){
				// isSet counts any value under the key, even false, as an existing plot.
				boolean firstplot = cfg.isSet("Player.plot");
				if(!firstplot){
					int yneuCord;

					Location loc = player.getLocation();
					int xCord = loc.getBlockX();
					// One below the player's block, the block they stand on when on the ground;
					// every column starts its search at this height.
					int yCord = loc.getBlockY() - 1;
					int zCord = loc.getBlockZ();
					
					

					World world = loc.getWorld(); 
					// Example: a player at x=100, z=200 gets rows at z=232 and z=168 over x 68 to
					// 132, and columns at x=132 and x=68 over z 168 to 232; each corner is visited
					// once from a row and once from a column.
					int zerweiterung = zCord + 32;


					for(int i = 0; i <= 32; i++){
						// Reset each column, since the climb or descent below moves it.
						yneuCord = yCord;
						Location blockloc2 = new Location(world, xCord + i, yCord, zerweiterung);

						// Location.add changes blockloc2 itself and returns it, so above is the
						// block at yCord+1 and blockloc2 stays there.
						Block above = blockloc2.add(0, 1, 0).getBlock();

						// This add moves blockloc2 back to yCord, so beneath is the starting block
						// and every later add steps from yCord.
						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								// Steps up one block at a time from yCord until an air block; the
								// test is any non-air block, so it also climbs past whatever
								// stacks on the grass. Trace: grass at yCord+1 and air at yCord+2
								// take two steps, leaving yneuCord at yCord+2, so the wool sits on
								// top of the grass.
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xCord + i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								// blockloc2 is back at yCord, so a non-grass block at foot level
								// is left alone and the block under it becomes wool.
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							// Foot level is air; a starting block of air or long grass means the
							// surface is lower, so the column is followed down.
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								// Steps down until a block that is neither air nor long grass and
								// puts wool in its place. Trace: air at yCord and stone at yCord-1
								// take one step, so yneuCord is yCord-1 and the stone becomes
								// wool.
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xCord + i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								// Solid ground right at the starting height becomes wool in place.
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}
					// The x-32 to x half of the same row; counting i down only changes the order,
					// and x itself is covered by both halves.
					for(int i = 32; i >= 0; i--){
						yneuCord = yCord;
						Location blockloc2 = new Location(world, xCord - i, yCord, zerweiterung);

						Block above = blockloc2.add(0, 1, 0).getBlock();

						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xCord - i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xCord - i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}


					// Second row, on the opposite side of the player along z, using the same
					// column rule.
					zerweiterung = zCord - 32;




					// The x to x+32 half of this row.
					for(int i = 0; i <= 32; i++){


						yneuCord = yCord;
						Location blockloc2 = new Location(world, xCord + i, yCord, zerweiterung);

						Block above = blockloc2.add(0, 1, 0).getBlock();

						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xCord + i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xCord + i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}
					// The x-32 to x half of this row.
					for(int i = 32; i >= 0; i--){
						yneuCord = yCord;
						Location blockloc2 = new Location(world, xCord - i, yCord, zerweiterung);

						Block above = blockloc2.add(0, 1, 0).getBlock();

						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xCord - i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xCord - i, yneuCord, zerweiterung);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}

					// Columns now run along z at a fixed x, first at x+32, so the loop varies z
					// instead of x.
					int xerweiterung = xCord + 32;

					for(int i = 0; i <= 32; i++){


						yneuCord = yCord;
						Location blockloc2 = new Location(world, xerweiterung, yCord, zCord + i);

						Block above = blockloc2.add(0, 1, 0).getBlock();

						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord + i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord + i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}
					// The z-32 to z half at x+32.
					for(int i = 32; i >= 0; i--){
						yneuCord = yCord;
						// yneuCord was just reset to yCord, so this starts at the same height as
						// the other loops.
						Location blockloc2 = new Location(world, xerweiterung, yneuCord, zCord - i);

						Block above = blockloc2.add(0, 1, 0).getBlock();

						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord - i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord - i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}
					// Last column, on the opposite side along x.
					xerweiterung = xCord - 32;
					for(int i = 0; i <= 32; i++){


						yneuCord = yCord;
						Location blockloc2 = new Location(world, xerweiterung, yCord, zCord + i);

						Block above = blockloc2.add(0, 1, 0).getBlock();

						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord + i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord + i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}
					// The z-32 to z half at x-32.
					for(int i = 32; i >= 0; i--){
						yneuCord = yCord;
						Location blockloc2 = new Location(world, xerweiterung, yneuCord, zCord - i);

						Block above = blockloc2.add(0, 1, 0).getBlock();

						Block beneath = blockloc2.add(0, -1, 0).getBlock();

						if(above.getType()  != Material.AIR){
							if(above.getType() == Material.LONG_GRASS){
								while(above.getType() != Material.AIR){

									above = blockloc2.add(0, 1, 0).getBlock();
									yneuCord++;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord - i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{

								blockloc2.getBlock().setType(Material.WOOL);
							}

						}
						else{
							if(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
								while(beneath.getType() == Material.AIR || beneath.getType() == Material.LONG_GRASS){
									beneath = blockloc2.add(0, -1, 0).getBlock();
									yneuCord--;
								}
								Location blockloc3 = new Location(world, xerweiterung, yneuCord, zCord - i);

								blockloc3.getBlock().setType(Material.WOOL);
							}
							else{
								blockloc2.getBlock().setType(Material.WOOL);
							}

						}				

					}		

					player.sendMessage("§aYour plot was created, you can recognize it through the white wool");
					// The flag lives only in this loaded copy until saved; if saving fails the
					// stack trace is printed and a later run reloads the file without the flag.
					cfg.set("Player.plot", true);
					try {
						cfg.save(cfgPath);
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
				else{player.sendMessage("§cYou have already set a plot");}
			}
			else{player.sendMessage("§aPlease type §c/setplot");}
		}
		else{
			// Plots are placed around the sender's location, so the console is refused.
			Bukkit.getConsoleSender().sendMessage("§cOnly player can use this command");
		}
		return true;
	}	
}
