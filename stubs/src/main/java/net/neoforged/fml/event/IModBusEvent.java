// Stand-in for FML's IModBusEvent (host program, not rebuilt).
package net.neoforged.fml.event;

public interface IModBusEvent {}
