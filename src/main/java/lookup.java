/*
 * Command-line DNS query tool built on dnsjava: an optional "-t TYPE" pair picks the record type,
 * which defaults to A, and each remaining argument is looked up in turn and printed by
 * printAnswer.
 */
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;

public class lookup {
    
    public static void main(String[] args) throws Exception {
        int type = Type.A;
        int start = 0;

        // The flag is honored only with more than two arguments, so "-t MX" alone is taken as two
        // names queried for A records.
        if (args.length > 2 && args[0].equals("-t")) {
            type = Type.value(args[1]);
            if (type < 0) {
                throw new IllegalArgumentException("invalid type");
            }
            start = 2;
        }

        for (int i = start; i < args.length; i++) {
            Lookup l = new Lookup(args[i], type);
            l.run();
            printAnswer(args[i], l);
        }
    }

    public static void printAnswer(String name, Lookup l) {
        System.out.print(name + ":");
        // On failure the error string is printed, but aliases are still listed; answers appear
        // only on success.
        if (l.getResult() != Lookup.SUCCESSFUL) {
            System.out.print(" " + l.getErrorString());
        }
        System.out.println();
        Name [] aliases = l.getAliases();
        if (aliases.length > 0) {
            System.out.print("# aliases: ");
            for (int j = 0; j < aliases.length; j++) {
                System.out.print(aliases[j]);
                if (j < aliases.length - 1)
                    System.out.print(" ");
            }
            System.out.println();
        }
        if (l.getResult() == Lookup.SUCCESSFUL) {
            Record [] answers = l.getAnswers();
            for (int i = 0; i < answers.length; i++)
                System.out.println(answers[i]);
        }
    }
}
