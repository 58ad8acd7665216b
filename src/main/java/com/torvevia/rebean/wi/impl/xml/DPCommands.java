/*
 * Keeps commands in insertion order and gives each one its index as its id, so ids run 0, 1, 2 and
 * getCommandById is a plain list lookup. Adding the same command twice overwrites its id with the
 * later position.
 */
package com.torvevia.rebean.wi.impl.xml;

import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered set of commands; each added command gets its position as id.
 */
public class DPCommands
{
  private final List<DPCommand> commands = new ArrayList<DPCommand>();

  public void add(DPCommand command)
  {
    Check.isNotNull(command, "command");
    // The id is set before the insertion, so it equals the size before adding: the first command
    // gets 0 and the third gets 2.
    command.setID(this.commands.size());
    commands.add(command);
  }

  public int getCount()
  {
    return commands.size();
  }

  DPCommand getCommand(int index)
  {
	Check.isTrue(index >= 0, "index");
    return commands.get(index);
  }
  
  public DPCommand getCommandById(int commandId)
  {
    Check.isTrue(commandId >= 0, "commandId");
    return commands.get(commandId);
  }

  public List<DPCommand> getCommands()
  {
    // Returns the backing list itself, so commands added through it receive no id.
    return this.commands;
  }
}
