// Stand-in for the AwesomeDialog library (com.awesomedialog.blennersilva.awesomedialoglibrary): the
// action run by a dialog button.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {

    void exec();
}
