/*
 * Stand-in for the search dialog library ir.mirrajabi.searchdialog: an item that the search
 * dialog lists and filters by its title.
 */
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
