package art.library.utils;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The processes running in this computer, found by the name of their executable or of an argument
 * (for example "art.client.exe", or "art.client.jar" in "java -jar /opt/art/art.client.jar")
 */
public class ArticProcesses
{
    /**
     * Number of running processes whose executable or one of whose arguments is the name (the file name,
     * with or without its folder; case is ignored)
     */
    public static int getTotalProcesses(String name)
    {
        return getProcesses(name).size();
    }

    /**
     * Ends the running processes that match the name (see getTotalProcesses), except this one
     */
    public static int kill(String name)
    {
        int killed = 0;
        long self = ProcessHandle.current().pid();
        for (ProcessHandle process : getProcesses(name))
        {
            if (process.pid() == self) continue;
            if (process.destroy()) killed++;
        }
        return killed;
    }

    private static List<ProcessHandle> getProcesses(String name)
    {
        if (name == null || name.isBlank()) return List.of();
        String target = name.trim();
        return ProcessHandle.allProcesses().filter(process -> matches(process, target)).collect(Collectors.toList());
    }

    private static boolean matches(ProcessHandle process, String name)
    {
        ProcessHandle.Info info = process.info();
        Optional<String> command = info.command();
        if (command.isPresent() && matchesToken(command.get(), name)) return true;
        Optional<String[]> arguments = info.arguments();
        if (arguments.isPresent())
        {
            for (String argument : arguments.get())
                if (matchesToken(argument, name)) return true;
        }
        else if (info.commandLine().isPresent())
        {
            // Arguments unavailable: look at the words of the command line
            for (String argument : info.commandLine().get().split("\\s+"))
                if (matchesToken(argument, name)) return true;
        }
        return false;
    }

    private static boolean matchesToken(String token, String name)
    {
        if (token == null) return false;
        if (token.equalsIgnoreCase(name)) return true;
        String fileName = new File(token.replace('\\', '/')).getName();
        return fileName.equalsIgnoreCase(name);
    }
}
